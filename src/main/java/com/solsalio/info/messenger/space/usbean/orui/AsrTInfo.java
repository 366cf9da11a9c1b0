package com.solsalio.info.messenger.space.usbean.orui;

/**
 * A tag for an ad position, style and partner, kept under a unique key.
 */
public class AsrTInfo {
    public String key;
    public String tag;
    public int position;
    public int style;
    public int partner;
    public int priority;

    /**
     * The stored form of a tag, one row of T_CL.
     */
    public static class TagRecord extends AsrTInfo {
        public TagRecord(AsrTInfo info) {
            key = info.key;
            tag = info.tag;
            position = info.position;
            style = info.style;
            partner = info.partner;
            priority = info.priority;
        }
    }
}
