package app.theme;

import app.collectors.HashUtils;

import F0.u_2;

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
     * Parameter order (apple, vk, google, twitch, mail, ...) differs from field declaration order,
     * so positional callers must follow this list.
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
            // Fields are compared with u_2.c in constructor order, and all ten must match.
            if (!u_2.c(this.apple, authColors.apple)) {
                return false;
            } else if (!u_2.c(this.vk, authColors.vk)) {
                return false;
            } else if (!u_2.c(this.google, authColors.google)) {
                return false;
            } else if (!u_2.c(this.twitch, authColors.twitch)) {
                return false;
            } else if (!u_2.c(this.mail, authColors.mail)) {
                return false;
            } else if (!u_2.c(this.ok, authColors.ok)) {
                return false;
            } else if (!u_2.c(this.fb, authColors.fb)) {
                return false;
            } else if (!u_2.c(this.youtube, authColors.youtube)) {
                return false;
            } else if (!u_2.c(this.phone, authColors.phone)) {
                return false;
            } else {
                // pc is last; its result decides equality once every other field matched.
                return u_2.c(this.pc, authColors.pc);
            }
        }
    }

    @Override
    public int hashCode() {
        // Folds fields in constructor order with multiplier 31; pc is added unmultiplied. A field
        // added to equals must join this chain too.
        int hash = HashUtils.combine(HashUtils.combine(HashUtils.combine(HashUtils.combine(HashUtils.combine(HashUtils.combine(HashUtils.combine(HashUtils.combine(Long.hashCode(this.apple) * 31, 31, this.vk), 31, this.google),
                31, this.twitch), 31, this.mail), 31, this.ok), 31, this.fb), 31, this.youtube), 31, this.phone);
        return Long.hashCode(this.pc) + hash;
    }

    @Override
    public String toString() {
        // Each color goes through u_2.i first; the labels below follow constructor order.
        String appleText = u_2.i(this.apple);
        String vkText = u_2.i(this.vk);
        String googleText = u_2.i(this.google);
        String twitchText = u_2.i(this.twitch);
        String mailText = u_2.i(this.mail);
        String okText = u_2.i(this.ok);
        String fbText = u_2.i(this.fb);
        String youtubeText = u_2.i(this.youtube);
        String phoneText = u_2.i(this.phone);
        String pcText = u_2.i(this.pc);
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
