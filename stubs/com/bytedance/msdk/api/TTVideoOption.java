// Stand-in for the ad mediation SDK: video options, which no ad network here reads.
package com.bytedance.msdk.api;

public class TTVideoOption {
}
