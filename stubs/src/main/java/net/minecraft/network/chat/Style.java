// Stand-in for Minecraft's net.minecraft.network.chat.Style.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/**
 * Holds only color and five flags; Minecraft's also has click and hover events, insertion and
 * font.
 */
public record Style(TextColor color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough, Boolean obfuscated) {
    public static final Style EMPTY = new Style(null, null, null, null, null, null);
    public TextColor getColor() { return color; }
    public boolean isStrikethrough() { return strikethrough == Boolean.TRUE; }
    public boolean isEmpty() { return equals(EMPTY); }
    public Style withColor(TextColor c) { return new Style(c, bold, italic, underlined, strikethrough, obfuscated); }
    /**
     * A null format throws here; Minecraft's maps it to a null color.
     */
    public Style withColor(ChatFormatting f) { return withColor(TextColor.fromLegacyFormat(f)); }
    public Style withColor(int rgb) { return withColor(TextColor.fromRgb(rgb)); }
    public Style withBold(Boolean b) { return new Style(color, b, italic, underlined, strikethrough, obfuscated); }
    public Style withItalic(Boolean b) { return new Style(color, bold, b, underlined, strikethrough, obfuscated); }
    public Style withUnderlined(Boolean b) { return new Style(color, bold, italic, b, strikethrough, obfuscated); }
    public Style withStrikethrough(Boolean b) { return new Style(color, bold, italic, underlined, b, obfuscated); }
    public Style withObfuscated(Boolean b) { return new Style(color, bold, italic, underlined, strikethrough, b); }
    public Style applyFormat(ChatFormatting f) {
        return switch (f) {
            case OBFUSCATED -> withObfuscated(true);
            case BOLD -> withBold(true);
            case STRIKETHROUGH -> withStrikethrough(true);
            case UNDERLINE -> withUnderlined(true);
            case ITALIC -> withItalic(true);
            case RESET -> EMPTY;
            default -> withColor(f);
        };
    }
    public Style applyFormats(ChatFormatting... fs) {
        Style s = this;
        for (ChatFormatting f : fs) s = s.applyFormat(f);
        return s;
    }
    public Style applyTo(Style o) {
        return new Style(color != null ? color : o.color, bold != null ? bold : o.bold, italic != null ? italic : o.italic,
                underlined != null ? underlined : o.underlined, strikethrough != null ? strikethrough : o.strikethrough,
                obfuscated != null ? obfuscated : o.obfuscated);
    }
}
