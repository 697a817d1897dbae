/*
 * Wraps a topic wrapper as a card tagged with type "topic", so readers can check the kind before
 * casting the untyped item.
 */
package com.jz.jar.media.common;

import com.jz.jar.media.wrapper.TopicWrapper;

public class ItemCard {
    private String type;
    private Object item;

    public static ItemCard of(TopicWrapper topic) {
        ItemCard card = new ItemCard();
        card.type = "topic";
        card.item = topic;
        return card;
    }

    public String getType() {
        return type;
    }

    public Object getItem() {
        return item;
    }
}
