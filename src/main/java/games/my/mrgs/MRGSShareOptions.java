package games.my.mrgs;

import android.os.Parcelable;

import java.util.List;

/**
 * Share options available.
 */
public abstract class MRGSShareOptions implements Parcelable
{

    
    /**
     * Hashtags
     * 
     * @return list of hashtags
     */
    abstract public List<String>getTags();

    /**
     * List of recipients.
     * 
     * @return list of recipients
     */
    abstract public List<String>getRecipients();

    /**
     * Message text
     * 
     * @return message
     */
    abstract public String getMessage();

    /**
     * Web link
     * 
     * @return url string
     */
    abstract public String getUrl();

    /**
     * Title for share dialog.
     * 
     * @return title
     */
    abstract public String getTitle();
}
