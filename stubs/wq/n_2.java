// Stand-in for the Moloco SDK's bundled HTTP client: the settings a request is built with. Nothing is ever sent.
package wq;

public class n_2 {
}
