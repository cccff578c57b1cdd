/*
 * Base for flexible-adapter list items identified by a string id. Equality and hash codes use only
 * id, so two items with the same id count as the same item whatever their title, subtitle or
 * update count. Titles and subtitles are plain mutable fields, and the update counter only grows.
 */
package com.selrevik.video.wigets.gsyvideo;

import eu.davidea.viewholders.FlexibleViewHolder;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

public abstract class AbstractItem<VH extends FlexibleViewHolder> extends AbstractFlexibleItem<VH> {
    public String id;
    public String title;
    public String subtitle = "";
    public int updates;

    public AbstractItem(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "id=" + id + ", title=" + title;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof AbstractItem) {
            AbstractItem inItem = (AbstractItem) o;
            // Any AbstractItem subclass with an equal id matches; this.id must not be null here.
            return this.id.equals(inItem.id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses only id, matching equals, so hash-based lookups treat same-id items as one.
        return id.hashCode();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getUpdates() {
        return updates;
    }

    public void increaseUpdates() {
        updates++;
    }
}
