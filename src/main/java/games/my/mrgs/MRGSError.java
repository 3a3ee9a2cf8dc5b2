package games.my.mrgs;

import parcel.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * Error made of a domain, a code and a text. It is Parcelable so it can be passed in a Bundle or
 * an Intent.
 */
public class MRGSError implements Parcelable {

    @NonNull
    public final String domain;

    public final int errorCode;

    @NonNull
    public final String errorText;

    /**
     * Not final. Changing it affects only errors created afterwards through the two-argument
     * constructor.
     */
    @NonNull
    public static String MRGS_DOMAIN = "games.my.mrgs";

    /**
     * Creating MRGSError instance in {@link MRGSError#MRGS_DOMAIN} domain.
     *
     * @param errorCode  - integer code of error
     * @param errorText  - string description of error
     */
    public MRGSError(
            int errorCode,
            @NonNull String errorText
            ) {
        this(MRGS_DOMAIN, errorCode, errorText);
    }

    /**
     * Creating MRGSError instance in specified domain.
     *
     * @param domain     - a error domain
     * @param errorCode  - integer code of error
     * @param errorText  - string description of error
     */
    public MRGSError(
            @NonNull String domain,
            int errorCode,
            @NonNull String errorText
    ) {
        this.domain = domain;
        this.errorCode = errorCode;
        this.errorText = errorText;

        // Every error built through this constructor is logged. Errors read from a Parcel are not.
        MRGSLog.vp("MRGSError " + errorText);
    }

    /**
     * The read order must match writeToParcel: domain, then code, then text.
     */
    public MRGSError(Parcel in) {
        this.domain = in.readString();
        this.errorCode = in.readInt();
        this.errorText = in.readString();
    }

    /**
     * Returns the domain of the error
     *
     * @return name of domain
     */
    @NonNull
    public String getDomain() { return domain; }

    /**
     * Returns the error code for the error.
     *
     * @return int code
     */
    public int getErrorCode() { return errorCode; }

    /**
     *  Returns the description of the error.
     *
     * @return message of error
     */
    @NonNull
    public String getErrorText() { return errorText; }

    @NonNull
    @Override
    public String toString() {
        return "MRGSError{errorCode=" + errorCode + ", errorText='" + errorText + "', errorDomain='" + domain + "'}";
    }


    // //////////////////////////////////////////////////////////////////////////////
    // Implementation of Parcelable
    // //////////////////////////////////////////////////////////////////////////////
    public static final Creator<MRGSError> CREATOR = new ParcelCreator(18);

    @Override
    public int describeContents() {
        // Holds no file descriptors, so the value is 0.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(this.domain);
        dest.writeInt(this.errorCode);
        dest.writeString(this.errorText);
    }
}
