// Stand-in for the AppLovin SDK and MAX, which are not served here: no ad server can be reached.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
