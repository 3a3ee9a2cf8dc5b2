package app.complaint;

/** The part of the form a ComplaintStateUpdater changes (in the order the form's handler numbers them). */
public enum ComplaintFormFields { name, email, note, nameFocus, reason, noteFocus }
