// Stand-in for the BidMachine rendering SDK's privacy sheet settings: no ad is ever rendered.
package io.bidmachine.rendering.model;

public class PrivacySheetParams {
}
