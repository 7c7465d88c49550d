// Plain stand-in for the outside translation service that starter._translate_text asks: the service is
// not rebuilt, so it translates nothing and gives back the text it gets.
package standin;

public class TranslationService {
    public static String translate(String text, String lang) {
        return text;
    }
}
