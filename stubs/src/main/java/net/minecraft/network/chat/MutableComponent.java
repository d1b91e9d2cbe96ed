// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent.
package net.minecraft.network.chat;

import java.util.*;
import java.util.function.UnaryOperator;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final ComponentContents contents;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;
    private MutableComponent(ComponentContents contents) { this.contents = contents; }
    public static MutableComponent create(ComponentContents contents) { return new MutableComponent(contents); }
    public ComponentContents getContents() { return contents; }
    public List<Component> getSiblings() { return siblings; }
    public Style getStyle() { return style; }
    public MutableComponent setStyle(Style s) {
        style = s;
        return this;
    }
    public MutableComponent append(Component c) {
        siblings.add(c);
        return this;
    }
    public MutableComponent append(String s) { return append(Component.literal(s)); }
    public MutableComponent withStyle(Style s) { return setStyle(s.applyTo(style)); }
    public MutableComponent withStyle(UnaryOperator<Style> f) { return setStyle(f.apply(style)); }
    public MutableComponent withStyle(ChatFormatting... f) { return setStyle(style.applyFormats(f)); }
    public MutableComponent withColor(int rgb) { return setStyle(style.withColor(rgb)); }
    public boolean equals(Object o) { return o instanceof MutableComponent m && contents.equals(m.contents) && style.equals(m.style) && siblings.equals(m.siblings); }
    public int hashCode() { return Objects.hash(contents, style, siblings); }
    public String toString() { return contents + "[style=" + style + ", siblings=" + siblings + "]"; }
}
