/*
 * Registers the MY.GAMES support feature and wires its runtime pieces when the module system calls
 * init. The same ChatListInteractor, built from the configured project id and the registry's
 * server environment, is placed into the support singleton and shared by both deletion commands.
 * The singleton must already be a MyGamesSupportImpl or the cast fails.
 */
package games.my.mrgs.support.internal;

import games.my.mrgs.internal.MRGSModule;
import games.my.mrgs.internal.MRGSModules;
import games.my.mrgs.internal.ModuleRegistry;
import games.my.mrgs.support.MRGSMyGamesSupport;

import registry.ClassRegistry;

import core.SdkCore;

import commands.DeletionCommand;

final class MRGSMyGamesSupportModule implements MRGSModule {

    public MRGSMyGamesSupportModule() {}

    @Override
    public final void init(ModuleRegistry registry) {

        ClassRegistry.register(MyGamesSupportFeature.class);

        String projectId = SdkCore.getConfig().getProjectId();
        ChatListInteractor impl = new ChatListInteractor(projectId, registry.serverEnvironment);
        ((MyGamesSupportImpl) MRGSMyGamesSupport.getInstance()).chatListInteractor = impl;

        // Each command is registered twice, under a "support_"-prefixed name and a plain name, so
        // either name reaches the same instance. The second constructor argument, 1 here and 0
        // below, is the only difference between the two commands.
        DeletionCommand deleteProfile = new DeletionCommand(impl, 1);
        registry.registerCallback("support_" + "deleteProfile", deleteProfile);
        registry.registerCallback("deleteProfile", deleteProfile);

        DeletionCommand cancelProfileDeletion = new DeletionCommand(impl, 0);
        registry.registerCallback("support_" + "cancelProfileDeletion", cancelProfileDeletion);
        registry.registerCallback("cancelProfileDeletion", cancelProfileDeletion);
    }

    @Override
    public final String getVersion() {
        return "6.8.1:" + String.valueOf(11381);
    }

    @Override
    public final String getName() {
        return MRGSModules.MY_GAMES_SUPPORT.moduleName;
    }
}
