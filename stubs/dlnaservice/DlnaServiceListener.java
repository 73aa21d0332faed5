// Stand-in for the DLNA control point's registry listener: it is never told of a device, since none is found.
package dlnaservice;

public class DlnaServiceListener {
}
