// Stands in for the AppsFlyer purchase connector's Store: the app store whose purchases it watches.
package com.appsflyer.api;

public enum Store {
    GOOGLE
}
