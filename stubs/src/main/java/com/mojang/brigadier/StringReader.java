// Stand-in for Brigadier's com.mojang.brigadier.StringReader.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.*;

public class StringReader {
    private final String string;
    private int cursor;
    public StringReader(String string) { this.string = string; }
    public String getString() { return string; }
    public int getCursor() { return cursor; }
    public void setCursor(int cursor) { this.cursor = cursor; }
    public String getRemaining() { return string.substring(cursor); }
    public boolean canRead() { return cursor < string.length(); }
    public char peek() { return string.charAt(cursor); }
    public void skip() { cursor++; }
    private String readNumber() {
        int s = cursor;
        while (canRead() && (Character.isDigit(peek()) || peek() == '.' || peek() == '-')) skip();
        return string.substring(s, cursor);
    }
    private CommandSyntaxException error(String m, int s) {
        cursor = s;
        return new SimpleCommandExceptionType(new LiteralMessage(m)).create();
    }
    public int readInt() throws CommandSyntaxException {
        // An empty number gives "Invalid integer ''" here, where Brigadier throws "Expected
        // integer"; errors here also carry no reader context.
        int s = cursor;
        String n = readNumber();
        try {
            return Integer.parseInt(n);
        } catch (NumberFormatException e) {
            throw error("Invalid integer '" + n + "'", s);
        }
    }
    public double readDouble() throws CommandSyntaxException {
        int s = cursor;
        String n = readNumber();
        try {
            return Double.parseDouble(n);
        } catch (NumberFormatException e) {
            throw error("Invalid double '" + n + "'", s);
        }
    }
}
