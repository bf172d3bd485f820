// Stand-in for the AdColony SDK, which is not served here: no ad server can be reached.
package com.adcolony.sdk;

public class AdColonyAdOptions {
}
