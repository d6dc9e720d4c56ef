// Stand-in for the NetEase Qiyu (Unicorn) customer-service SDK, which no registry serves, with only the members this app calls.
package com.qiyukf.unicorn.api;

/** Where a chat was started from: page URI, page title and free-form custom info. */
public class ConsultSource {
    public final String uri;
    public final String title;
    public final String custom;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
