package games.my.mrgs.support;

import android.os.Parcel;
import android.os.Parcelable;

import checks.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * Configuration of the support widget.
 */
public final class MRGSMyGamesSupportWidgetConfig implements Parcelable
{

    public static final Parcelable.Creator<MRGSMyGamesSupportWidgetConfig> CREATOR =
            new Parcelable.Creator<MRGSMyGamesSupportWidgetConfig>()
            {
                public MRGSMyGamesSupportWidgetConfig createFromParcel(Parcel in)
                {
                    return new MRGSMyGamesSupportWidgetConfig(in);
                }

                public MRGSMyGamesSupportWidgetConfig[] newArray(int size)
                {
                    return new MRGSMyGamesSupportWidgetConfig[size];
                }
            };

    /**
     * Create instance of {@link MRGSMyGamesSupportWidgetConfig}
     */
    public static MRGSMyGamesSupportWidgetConfig newInstance()
    {
        return new MRGSMyGamesSupportWidgetConfig();
    }

    public MRGSMyGamesSupportWidgetPage page;
    public String authCode;
    public String extraParameters;
    public MRGSMyGamesSupport.WidgetTheme theme;
    public String language;
    public boolean fullscreen;
    public boolean showErrorDialog;
    public MRGSMyGamesSupportLocalization localization;
    /**
     * The list object itself never changes. Credentials are appended through addAuthentication or
     * directly through this field.
     */
    public final ArrayList<MRGSMyGamesSupport.Credential> credentials;

    /**
     * Create widget with default settings.
     */
    public MRGSMyGamesSupportWidgetConfig()
    {
        // Defaults are the HOME page, the LIGHT theme, both flags off, no localization and an
        // empty credential list.
        page = MRGSMyGamesSupportWidgetPage.HOME;
        authCode = null;
        extraParameters = null;
        theme = MRGSMyGamesSupport.WidgetTheme.LIGHT;
        language = null;
        fullscreen = false;
        showErrorDialog = false;
        credentials = new ArrayList<MRGSMyGamesSupport.Credential>();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * @return Returns the page object, by default {@link MRGSMyGamesSupportWidgetPage#HOME} is set.
     */
    public MRGSMyGamesSupportWidgetPage getPage()
    {
        return page;
    }

    public String getAuthCode()
    {
        return authCode;
    }

    public String getExtraParameters()
    {
        return extraParameters;
    }

    public MRGSMyGamesSupport.WidgetTheme getTheme()
    {
        return theme;
    }

    public String getLanguage()
    {
        return language;
    }

    /**
     * The flag indicating whether support dialogs are shown fullscreen.
     *
     * @return Returns true if dialogs must be shown in fullscreen, default is false.
     */
    public boolean isFullscreen()
    {
        return fullscreen;
    }

    /**
     * The flag indicating whether error dialogs are shown.
     *
     * @return Returns true if dialogs will be shown, default is false.
     */
    public boolean isShowErrorDialog()
    {
        return showErrorDialog;
    }

    /**
     * Localization params, by default null.
     */
    public MRGSMyGamesSupportLocalization getLocalization()
    {
        return localization;
    }

    /**
     * @return Returns a copy of the credentials, by default empty list.
     */
    public List<MRGSMyGamesSupport.Credential> getCredentials()
    {
        // Returns a new list on each call, so adding to the result does not change this config.
        // The Credential objects themselves are shared.
        return new ArrayList<MRGSMyGamesSupport.Credential>(credentials);
    }

    /**
     * Sets a specific page.
     *
     * @param page New page.
     */
    public void setPage(MRGSMyGamesSupportWidgetPage page)
    {
        Preconditions.checkNotNull("Page cannot be null.", page);
        this.page = page;
    }

    public void setAuthCode(String authCode)
    {
        this.authCode = authCode;
    }

    /**
     * Sets extra parameters for the widget.
     *
     * @param extraParameters Extra parameters.
     */
    public void setExtraParameters(String extraParameters)
    {
        this.extraParameters = extraParameters;
    }

    public void setTheme(MRGSMyGamesSupport.WidgetTheme theme)
    {
        // theme must stay non-null, because writeToParcel calls theme.ordinal().
        Preconditions.checkNotNull("WidgetTheme cannot be null.", theme);
        this.theme = theme;
    }

    public void setLanguage(String language)
    {
        this.language = language;
    }

    /**
     * The flag indicating whether support dialogs should be shown fullscreen.
     *
     * @param fullscreen fullscreen or not.
     */
    public void setFullscreen(boolean fullscreen)
    {
        this.fullscreen = fullscreen;
    }

    /**
     * The flag indicating whether error dialogs should be shown.
     *
     * @param showErrorDialog show dialog with error.
     */
    public void setShowErrorDialog(boolean showErrorDialog)
    {
        this.showErrorDialog = showErrorDialog;
    }

    /**
     * Localization params.
     *
     * @param localization New localization params.
     */
    public void setLocalization(MRGSMyGamesSupportLocalization localization)
    {
        this.localization = localization;
    }

    /**
     * Add credential.
     *
     * @param credential Added credential.
     */
    public void addAuthentication(MRGSMyGamesSupport.Credential credential)
    {
        Preconditions.checkNotNull("Credential cannot be null.", credential);

        // Duplicates are kept. The list is not searched for an equal credential first.
        credentials.add(credential);
    }

    @Override
    public String toString()
    {
        return  "MRGSMyGamesSupportWidgetConfig{" +
                "page=" + page +
                ", authCode='" + authCode + '\'' +
                ", extraParameters='" + extraParameters + '\'' +
                ", theme=" + theme +
                ", language='" + language + '\'' +
                ", isFullscreen=" + fullscreen +
                ", isShowErrorDialog=" + showErrorDialog +
                ", localization=" + localization +
                ", credentials=" + credentials +
                '}';
    }

    /**
     * Reads fields in the exact order writeToParcel writes them. The theme comes back as an index
     * into WidgetTheme.values(), and any non-zero byte counts as true.
     */
    public MRGSMyGamesSupportWidgetConfig(Parcel in)
    {
        page = in.readParcelable(MRGSMyGamesSupportWidgetPage.class.getClassLoader());
        authCode = in.readString();
        extraParameters = in.readString();
        theme = MRGSMyGamesSupport.WidgetTheme.values()[in.readInt()];
        language = in.readString();
        fullscreen = (in.readByte() != 0);
        showErrorDialog = (in.readByte() != 0);
        // A null localization written by writeParcelable comes back as null.
        localization = in.readParcelable(MRGSMyGamesSupportLocalization.class.getClassLoader());
        credentials = in.createTypedArrayList(MRGSMyGamesSupport.Credential.CREATOR);
    }

    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeParcelable(page, flags);
        dest.writeString(authCode);
        dest.writeString(extraParameters);
        // Writing the ordinal ties the parcel to the current order of the WidgetTheme constants.
        dest.writeInt(theme.ordinal());
        dest.writeString(language);
        // Booleans are written as single bytes, 1 for true and 0 for false.
        dest.writeByte((byte) (fullscreen ? 1 : 0));
        dest.writeByte((byte) (showErrorDialog ? 1 : 0));
        dest.writeParcelable(localization, flags);
        dest.writeTypedList(credentials);
    }
}
