/*
 * Builds, once at class load, a table from each ReactionType ordinal to a fixed case number from 1
 * to 37, in the order written here, from like to unknown. Slots for constants not listed stay 0.
 * Each store sits in its own try block catching NoSuchFieldError. If a named constant is absent
 * from the ReactionType present at run time, only that slot is skipped and the rest still fill.
 */
package app.reactions;

import to.telnetor.android.domain.models.ReactionType;

public abstract class ReactionTypeMapping {
    public static final int[] $SwitchMap$to$telnetor$android$domain$models$ReactionType;

    static {
        // Sized from the run-time constant count, so every ordinal is a valid index; Java starts
        // all slots at 0.
        int[] mapping = new int[ReactionType.values().length];
        try {
            // The numbers follow this list, not the enum's declaration order, so reordering
            // ReactionType changes which slot is written but not the number stored for a constant.
            mapping[ReactionType.like.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ReactionType.dislike.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ReactionType.heart.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ReactionType.fire.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ReactionType.wonder.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ReactionType.sad.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            // The name laught must match the ReactionType constant exactly as spelled, or the
            // store is skipped through the catch.
            mapping[ReactionType.laught.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ReactionType.angry.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ReactionType.funny.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ReactionType.check.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ReactionType.thinking.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ReactionType.clown.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ReactionType.swearing.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ReactionType.applause.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            // call_me and the other underscored names are plain constant names and resolve like
            // any other.
            mapping[ReactionType.call_me.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ReactionType.cold.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ReactionType.eggplant.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ReactionType.blowing_up.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ReactionType.scream.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ReactionType.crown.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ReactionType.diamond.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            // Each number from 1 to 37 is used once, so two listed constants never share a case.
            mapping[ReactionType.melting.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ReactionType.money.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ReactionType.nausea.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ReactionType.confetti.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ReactionType.banana.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ReactionType.peach.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ReactionType.pizza.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ReactionType.love.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ReactionType.rocket.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ReactionType.splash.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ReactionType.lightning.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ReactionType.cry.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ReactionType.folder_hands.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ReactionType.skull.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ReactionType.moai.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            // unknown takes 37, the highest number, so any slot read from this table is 0 or lies
            // in 1 to 37.
            mapping[ReactionType.unknown.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        // Assigned only after every slot is written, and class initialization completes before
        // other code can read the field.
        $SwitchMap$to$telnetor$android$domain$models$ReactionType = mapping;
    }
}
