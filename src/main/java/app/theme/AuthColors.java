/*
 * Holds ten packed long color values, one per named field, and gives them value semantics. Equals
 * compares each pair through ColorValues.same. HashCode folds the fields together with multiplier
 * 31, and toString renders each color with ColorValues.text. All three follow the constructor's
 * parameter order, not the alphabetical field order.
 */
package app.theme;

import app.collectors.HashUtils;


public final class AuthColors {
    public final long apple;
    public final long fb;
    public final long google;
    public final long mail;
    public final long ok;
    public final long pc;
    public final long phone;
    public final long twitch;
    public final long vk;
    public final long youtube;

    /**
     * The parameter order differs from the alphabetical field declarations, so callers must pass
     * vk second and pc last. A swapped pair compiles without error because every argument is a
     * long.
     */
    public AuthColors(long apple, long vk, long google, long twitch, long mail, long ok, long fb, long youtube, long phone, long pc) {
        this.apple = apple;
        this.vk = vk;
        this.google = google;
        this.twitch = twitch;
        this.mail = mail;
        this.ok = ok;
        this.fb = fb;
        this.youtube = youtube;
        this.phone = phone;
        this.pc = pc;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof AuthColors)) {
            return false;
        } else {
            AuthColors authColors = (AuthColors)object;
            // The fields are checked one by one in constructor order, and the first mismatch
            // returns false. ColorValues.same decides what counts as equal, so hashCode must stay
            // consistent with it.
            if (!ColorValues.same(this.apple, authColors.apple)) {
                return false;
            } else if (!ColorValues.same(this.vk, authColors.vk)) {
                return false;
            } else if (!ColorValues.same(this.google, authColors.google)) {
                return false;
            } else if (!ColorValues.same(this.twitch, authColors.twitch)) {
                return false;
            } else if (!ColorValues.same(this.mail, authColors.mail)) {
                return false;
            } else if (!ColorValues.same(this.ok, authColors.ok)) {
                return false;
            } else if (!ColorValues.same(this.fb, authColors.fb)) {
                return false;
            } else if (!ColorValues.same(this.youtube, authColors.youtube)) {
                return false;
            } else if (!ColorValues.same(this.phone, authColors.phone)) {
                return false;
            } else {
                return ColorValues.same(this.pc, authColors.pc);
            }
        }
    }

    @Override
    public int hashCode() {
        // Starts from apple's hash times 31. Each nested HashUtils.combineLong call then takes the
        // running hash, 31 and the next field, from vk through phone.
        int hash = HashUtils.combineLong(HashUtils.combineLong(HashUtils.combineLong(HashUtils.combineLong(HashUtils.combineLong(HashUtils.combineLong(HashUtils.combineLong(HashUtils.combineLong(Long.hashCode(this.apple) * 31, 31, this.vk), 31, this.google),
                31, this.twitch), 31, this.mail), 31, this.ok), 31, this.fb), 31, this.youtube), 31, this.phone);
        // Pc's hash is added last with no further multiply.
        return Long.hashCode(this.pc) + hash;
    }

    @Override
    public String toString() {
        // Every color is first formatted with ColorValues.text, so the output shows that form
        // rather than the raw long.
        String appleText = ColorValues.text(this.apple);
        String vkText = ColorValues.text(this.vk);
        String googleText = ColorValues.text(this.google);
        String twitchText = ColorValues.text(this.twitch);
        String mailText = ColorValues.text(this.mail);
        String okText = ColorValues.text(this.ok);
        String fbText = ColorValues.text(this.fb);
        String youtubeText = ColorValues.text(this.youtube);
        String phoneText = ColorValues.text(this.phone);
        String pcText = ColorValues.text(this.pc);
        // The output follows constructor order and reads as AuthColors(apple=..., vk=..., ...,
        // pc=...).
        StringBuilder builder = new StringBuilder("AuthColors(apple=");
        builder.append(appleText);
        builder.append(", vk=");
        builder.append(vkText);
        builder.append(", google=");
        builder.append(googleText);
        builder.append(", twitch=");
        builder.append(twitchText);
        builder.append(", mail=");
        builder.append(mailText);
        builder.append(", ok=");
        builder.append(okText);
        builder.append(", fb=");
        builder.append(fbText);
        builder.append(", youtube=");
        builder.append(youtubeText);
        builder.append(", phone=");
        builder.append(phoneText);
        builder.append(", pc=");
        builder.append(pcText);
        builder.append(")");
        return builder.toString();
    }
}
