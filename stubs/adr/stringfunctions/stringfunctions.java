// Stand-in for the B4X class library StringFunctions (adr.stringfunctions, not served by any
// registry): only Split, which the app calls.
package adr.stringfunctions;

import java.util.regex.Pattern;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class stringfunctions {
    public String _initialize(BA ba) {
        return "";
    }

    /** The pieces of text between the delimiters, empty ones included ("a,,b," gives a, "", b, ""). */
    public List _split(String text, String delimiter) {
        List pieces = new List();
        pieces.Initialize();
        for (String s : text.split(Pattern.quote(delimiter), -1))
            pieces.Add(s);
        return pieces;
    }
}
