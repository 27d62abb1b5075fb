/*
 * Adds no members; all behavior is inherited from the share SDK's UMTwitterReceiver.
 */
package com.belderix.philips.twitterapi;

import com.umeng.socialize.handler.UMTwitterReceiver;

public class TwitterShareReceiver extends UMTwitterReceiver {
}
