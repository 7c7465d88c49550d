// Stand-in for the B4X code module DateUtils (b4a.example.dateutils): the app only declares fields
// of this type and calls nothing on it.
package b4a.example;

public class dateutils {
}
