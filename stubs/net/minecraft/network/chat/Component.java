// Stand-in for Minecraft: a chat text.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;

/**
 * Plain text only; Minecraft's Component is an interface with styles.
 */
public class Component implements FormattedText {

    private final String text;

    private Component(String text) {
        this.text = text;
    }

    public static Component m_237113_(String text) {
        return new Component(text);
    }

    @Override
    public String getString() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }

    public static class Serializer {
        public static String m_130703_(Component component) {
            JsonObject json = new JsonObject();
            json.addProperty("text", component.text);
            return json.toString();
        }
    }
}
