package games.my.mrgs.support;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Localization parameters of the support widget.
 */
public final class MRGSMyGamesSupportLocalization implements Parcelable
{

    /**
     * All eleven texts start as null. The parcel keeps them in a fixed order (error, rationale,
     * settings), which differs from the order the fields are declared below.
     */
    public static final Parcelable.Creator<MRGSMyGamesSupportLocalization> CREATOR =
            new Parcelable.Creator<MRGSMyGamesSupportLocalization>()
            {
                @Override
                public MRGSMyGamesSupportLocalization createFromParcel(Parcel in)
                {
                    return new MRGSMyGamesSupportLocalization(in);
                }

                @Override
                public MRGSMyGamesSupportLocalization[] newArray(int size)
                {
                    return new MRGSMyGamesSupportLocalization[size];
                }
            };

    /**
     * Create instance of {@link MRGSMyGamesSupportLocalization}.
     */
    public static MRGSMyGamesSupportLocalization newInstance()
    {
        // Same as the public no-argument constructor: every text stays null until a setter or
        // field assignment fills it.
        return new MRGSMyGamesSupportLocalization();
    }

    /**
     * Fields are public and can be set one at a time. The grouped setters below overwrite a whole
     * dialog at once.
     */
    public String errorDialogTitle;
    public String errorDialogMessage;
    public String errorDialogButton;

    public String writePermissionSettingsTitle;
    public String writePermissionSettingsMessage;
    public String writePermissionSettingsSettingsButton;
    public String writePermissionSettingsCancelButton;

    public String writePermissionRationaleTitle;
    public String writePermissionRationaleMessage;
    public String writePermissionRationaleOkButton;
    public String writePermissionRationaleCancelButton;

    public MRGSMyGamesSupportLocalization() {}

    /**
     * Nothing written here is a file descriptor, hence 0.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * @return Title of error dialog, eg: "Error!".
     */
    public String getErrorDialogTitle()
    {
        return errorDialogTitle;
    }

    /**
     * @return Message of error dialog,
     * eg: "support widget is temporarily unavailable".
     */
    public String getErrorDialogMessage()
    {
        return errorDialogMessage;
    }

    /**
     * @return Button text in error dialog,
     * eg: "Open browser".
     */
    public String getErrorDialogButton()
    {
        return errorDialogButton;
    }

    /**
     * @return Title of write permission settings dialog,
     * eg: "No sufficient permissions!".
     */
    public String getWritePermissionSettingsTitle()
    {
        return writePermissionSettingsTitle;
    }

    /**
     * @return Message of write permission settings dialog,
     * eg: "It looks like information access should be allowed in the settings.".
     */
    public String getWritePermissionSettingsMessage()
    {
        return writePermissionSettingsMessage;
    }

    /**
     * @return Open settings button text in write permission settings dialog,
     * eg: "Settings".
     */
    public String getWritePermissionSettingsSettingsButton()
    {
        return writePermissionSettingsSettingsButton;
    }

    /**
     * @return Cancel button text in write permission settings dialog,
     * eg: "Cancel".
     */
    public String getWritePermissionSettingsCancelButton()
    {
        return writePermissionSettingsCancelButton;
    }

    /**
     * @return Title of write permission dialog,
     * eg: "Access to information".
     */
    public String getWritePermissionRationaleTitle()
    {
        return writePermissionRationaleTitle;
    }

    /**
     * @return Message of write permission dialog,
     * eg: "To attach documents, access to logs and other information of the application should be allowed.".
     */
    public String getWritePermissionRationaleMessage()
    {
        return writePermissionRationaleMessage;
    }

    /**
     * @return Ok button text in write permission dialog,
     * eg: "Okay".
     */
    public String getWritePermissionRationaleOkButton()
    {
        return writePermissionRationaleOkButton;
    }

    /**
     * @return Cancel button text in write permission dialog,
     * eg: "Cancel".
     */
    public String getWritePermissionRationaleCancelButton()
    {
        return writePermissionRationaleCancelButton;
    }

    /**
     * Set values of dialog with error.
     *
     * @param title   Title of error dialog, eg: "Error!".
     * @param message Message of error dialog,
     *                eg: "support widget is temporarily unavailable".
     * @param button  Button text in error dialog,
     *                eg: "Open browser".
     */
    public void setErrorDialogParams(String title,
                                     String message,
                                     String button)
    {
        // All three texts are replaced together, so passing null for one argument clears that
        // text.
        errorDialogTitle = title;
        errorDialogMessage = message;
        errorDialogButton = button;
    }

    /**
     * Set values of dialog with permission settings.
     *
     * @param title          Title of write permission settings dialog,
     *                       eg: "No sufficient permissions!".
     * @param message        Message of write permission settings dialog,
     *                       eg: "It looks like information access should be allowed in the settings.".
     * @param settingsButton Open settings button text in write permission settings dialog,
     *                       eg: "Settings".
     * @param cancelButton   Cancel button text in write permission settings dialog,
     *                       eg: "Cancel".
     */
    public void setWritePermissionSettingsDialogParams(String title,
                                                       String message,
                                                       String settingsButton,
                                                       String cancelButton)
    {
        // All four texts are replaced together. A null argument clears the matching text instead
        // of keeping the old one.
        writePermissionSettingsTitle = title;
        writePermissionSettingsMessage = message;
        writePermissionSettingsSettingsButton = settingsButton;
        writePermissionSettingsCancelButton = cancelButton;
    }

    /**
     * Set values of dialog with request of write permission.
     *
     * @param title        Title of write permission dialog,
     *                     eg: "Access to information".
     * @param message      Message of write permission dialog,
     *                     eg: "To attach documents, access to logs and other information of the application should be allowed.".
     * @param okButton     Ok button text in write permission dialog,
     *                     eg "Okay".
     * @param cancelButton Cancel button text in write permission dialog,
     *                     eg: "Cancel".
     */
    public void setWritePermissionRationaleDialogParams(String title,
                                                        String message,
                                                        String okButton,
                                                        String cancelButton)
    {
        // All four texts are replaced together. A null argument clears the matching text instead
        // of keeping the old one.
        writePermissionRationaleTitle = title;
        writePermissionRationaleMessage = message;
        writePermissionRationaleOkButton = okButton;
        writePermissionRationaleCancelButton = cancelButton;
    }

    @Override
    public String toString()
    {
        // Lists the fields in parcel order, not in declaration order.
        return  "MRGSMyGamesSupportLocalization{" +
                "errorDialogTitle='" + errorDialogTitle + '\'' +
                ", errorDialogMessage='" + errorDialogMessage + '\'' +
                ", errorDialogButton='" + errorDialogButton + '\'' +
                ", writePermissionRationaleTitle='" + writePermissionRationaleTitle + '\'' +
                ", writePermissionRationaleMessage='" + writePermissionRationaleMessage + '\'' +
                ", writePermissionRationaleOkButton='" + writePermissionRationaleOkButton + '\'' +
                ", writePermissionRationaleCancelButton='" + writePermissionRationaleCancelButton + '\'' +
                ", writePermissionSettingsTitle='" + writePermissionSettingsTitle + '\'' +
                ", writePermissionSettingsMessage='" + writePermissionSettingsMessage + '\'' +
                ", writePermissionSettingsSettingsButton='" + writePermissionSettingsSettingsButton + '\'' +
                ", writePermissionSettingsCancelButton='" + writePermissionSettingsCancelButton + '\'' +
                '}';
    }

    /**
     * Must read strings in exactly the order writeToParcel writes them. readString is positional,
     * so swapping two lines here silently swaps two texts. Null texts survive the round trip as
     * null.
     */
    MRGSMyGamesSupportLocalization(Parcel in)
    {
        errorDialogTitle = in.readString();
        errorDialogMessage = in.readString();
        errorDialogButton = in.readString();

        writePermissionRationaleTitle = in.readString();
        writePermissionRationaleMessage = in.readString();
        writePermissionRationaleOkButton = in.readString();
        writePermissionRationaleCancelButton = in.readString();

        writePermissionSettingsTitle = in.readString();
        writePermissionSettingsMessage = in.readString();
        writePermissionSettingsSettingsButton = in.readString();
        writePermissionSettingsCancelButton = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // This order is the contract with the Parcel constructor: error dialog, then rationale
        // dialog, then settings dialog. A new text has to be added at the same position in both
        // methods.
        dest.writeString(errorDialogTitle);
        dest.writeString(errorDialogMessage);
        dest.writeString(errorDialogButton);

        dest.writeString(writePermissionRationaleTitle);
        dest.writeString(writePermissionRationaleMessage);
        dest.writeString(writePermissionRationaleOkButton);
        dest.writeString(writePermissionRationaleCancelButton);

        dest.writeString(writePermissionSettingsTitle);
        dest.writeString(writePermissionSettingsMessage);
        dest.writeString(writePermissionSettingsSettingsButton);
        dest.writeString(writePermissionSettingsCancelButton);
    }
}
