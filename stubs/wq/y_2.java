// Stand-in for the Moloco SDK's bundled HTTP client: a built request. Nothing is ever sent.
package wq;

public class y_2 {
}
