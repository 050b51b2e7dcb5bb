// Stand-in for the ad request of the legacy ad service, whose SDK no registry serves.
// It carries nothing: AdView.loadAd shows no ad.
package com.google.ads;

public class AdRequest {
}
