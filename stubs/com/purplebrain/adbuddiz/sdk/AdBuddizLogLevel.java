/*
 * Stand-in for the AdBuddiz SDK's log levels, which no registry here serves.
 */
package com.purplebrain.adbuddiz.sdk;

public enum AdBuddizLogLevel {
	Info
}
