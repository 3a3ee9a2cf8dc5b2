/*
 * Wraps a support-widget path string as a Parcelable value. Fixed constants cover the common
 * pages, and static factories check an id or path before building a page from it. Parceling writes
 * only the path and the Parcel constructor reads it back, so a page round-trips as that one
 * string; the widget config stores a page and parcels it with writeParcelable.
 */
package games.my.mrgs.support;

import android.os.Parcel;
import android.os.Parcelable;

import checks.Preconditions;

import com.google.android.gms.internal.play_billing.F_2;

/**
 * Page of the support widget to open.
 *
 * @see MRGSMyGamesSupportWidgetConfig#setPage(MRGSMyGamesSupportWidgetPage) for details.
 */
public final class MRGSMyGamesSupportWidgetPage implements Parcelable
{
    /**
     * Equality is Object's identity, and parceling creates a new instance, so a page read back
     * from a Parcel is not == HOME; compare getPath() values instead.
     */
    public static final MRGSMyGamesSupportWidgetPage HOME =
            new MRGSMyGamesSupportWidgetPage("/");
    public static final MRGSMyGamesSupportWidgetPage FEEDBACK =
            new MRGSMyGamesSupportWidgetPage("/feedback/");
    public static final MRGSMyGamesSupportWidgetPage NOTIFICATIONS =
            new MRGSMyGamesSupportWidgetPage("/notifications/");
    public static final MRGSMyGamesSupportWidgetPage SEARCH =
            new MRGSMyGamesSupportWidgetPage("/search/");
    public static final MRGSMyGamesSupportWidgetPage TICKETS_LIST =
            new MRGSMyGamesSupportWidgetPage("/ticket/list/");

    public static final Parcelable.Creator<MRGSMyGamesSupportWidgetPage> CREATOR =
            new Parcelable.Creator<MRGSMyGamesSupportWidgetPage>() {
                @Override
                public MRGSMyGamesSupportWidgetPage createFromParcel(Parcel in) {
                    return new MRGSMyGamesSupportWidgetPage(in);
                }

                @Override
                public MRGSMyGamesSupportWidgetPage[] newArray(int size) {
                    return new MRGSMyGamesSupportWidgetPage[size];
                }
            };

    /**
     * @return The path to the article.
     *
     * @param articleId Identifier of article.
     */
    public static MRGSMyGamesSupportWidgetPage makeArticlePath(String articleId)
    {
        // The id is checked before any page is built, so a rejected id creates no page.
        Preconditions.checkNotEmpty(articleId, "Article id cannot be null or empty.");
        return new MRGSMyGamesSupportWidgetPage(F_2.l("/article/", articleId));
    }

    /**
     * @return The path to the category.
     *
     * @param categoryId Identifier of category.
     */
    public static MRGSMyGamesSupportWidgetPage makeCategoryPath(String categoryId)
    {
        Preconditions.checkNotEmpty(categoryId, "Category id cannot be null or empty.");
        return new MRGSMyGamesSupportWidgetPage(F_2.l("/category/", categoryId));
    }

    /**
     * @return Custom path.
     */
    public static MRGSMyGamesSupportWidgetPage makeCustomPath(String path)
    {
        // The path is used as given with no prefix, so the caller supplies the full path, for
        // example "/feedback/".
        Preconditions.checkNotEmpty(path, "Path cannot be null or empty.");
        return new MRGSMyGamesSupportWidgetPage(path);
    }

    /**
     * @return The path to the ticket.
     *
     * @param ticketId Identifier of ticket.
     */
    public static MRGSMyGamesSupportWidgetPage makeTicketPath(String ticketId)
    {
        // Ticket views share the "/ticket/" prefix with TICKETS_LIST, which uses "/ticket/list/".
        Preconditions.checkNotEmpty(ticketId, "Ticked id cannot be null or empty.");
        return new MRGSMyGamesSupportWidgetPage(F_2.l("/ticket/view/", ticketId));
    }

    /**
     * The path is the only state and is final, set once by either constructor.
     */
    public final String path;

    /**
     * Unlike the static factories, this constructor does no check on the path.
     */
    public MRGSMyGamesSupportWidgetPage(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return "MRGSMyGamesSupportWidgetPage{" +
                "path='" + path + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the path is written, so this and the Parcel constructor must stay a matching single
        // writeString/readString pair.
        dest.writeString(path);
    }

    public MRGSMyGamesSupportWidgetPage(Parcel in) {
        path = in.readString();
    }
}
