// Stand-in for Google's datatransport runtime: the priority an event is sent with.
package priority;

public enum Priority {
    DEFAULT, VERY_LOW, HIGHEST
}
