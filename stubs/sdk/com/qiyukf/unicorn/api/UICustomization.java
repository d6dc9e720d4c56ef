// Stand-in for the NetEase Qiyu (Unicorn) customer-service SDK, which no registry serves, with only the members this app calls.
package com.qiyukf.unicorn.api;

/** Look of the chat screen. */
public class UICustomization {
    /** Avatar shown next to the service staff's messages (a URI string). */
    public String leftAvatar;
}
