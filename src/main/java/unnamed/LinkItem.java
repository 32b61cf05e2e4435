/*
 * Immutable link entry holding an id, title, text, image URL and target link, read through plain
 * getters.
 */
package unnamed;

import java.util.UUID;

public final class LinkItem {
    public final String id;
    public final String title;
    public final String text;
    public final String imageUrl;
    public final String link;

    public LinkItem(String id, String title, String text, String imageUrl, String link) {
        this.id = id;
        this.title = title;
        this.text = text;
        this.imageUrl = imageUrl;
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public LinkItem( String title, String text, String imageUrl, String link) {
        // A random UUID string becomes the id, so two items built from identical values still get
        // distinct ids; the five-argument constructor keeps a caller-supplied id instead.
        this(UUID.randomUUID().toString(), title, text, imageUrl, link);
    }
}
