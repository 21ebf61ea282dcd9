package com.gardenor.core.discovery.models;

/**
 * Configuration of the discovery item of a list; set through the container's setupDiscovery and
 * handed to the EasyDiscoveryItemView.
 */
public class EasyDiscoveryConfig {
}
