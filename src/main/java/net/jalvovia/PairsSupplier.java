/*
 * On each invoke, returns either a "blogUrl: value" string or a map that pairs blog_url with
 * value. Kind 0 gives the string. Kinds 1 and 2 use target_id and level_id as the second key.
 */
package net.jalvovia;

import app.core.StringUtils;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

public final class PairsSupplier implements Function0
{
    public final String blogUrl;
    
    public final String value;
    
    public final int kind;
    
    public PairsSupplier(String blogUrl, String value, int kind) {
        this.kind = kind;
        
        this.blogUrl = blogUrl;
        this.value = value;
    }
    
    @Override
    public Object invoke()
    {
        switch (this.kind)
        {
            case 0:
                return StringUtils.concat(blogUrl, ": ", value);
            case 1:
                return MapsKt.mapOf(new Pair[]{new Pair("blog_url", blogUrl), new Pair("target_id", this.value)});
            case 2:
                return MapsKt.mapOf(new Pair[]{new Pair("blog_url", blogUrl), new Pair("level_id", this.value)});
        }
        
        // Every kind other than 0, 1 and 2 yields the map keyed by post_id.
        return MapsKt.mapOf(new Pair[]{new Pair("blog_url", blogUrl), new Pair("post_id", this.value)});
    }
}
