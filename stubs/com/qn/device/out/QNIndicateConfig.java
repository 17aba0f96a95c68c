// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package com.qn.device.out;

/**
 * Stand-in for the QN/Yolanda SDK's choice of metrics a scale shows (QNIndicateConfig), which no
 * registry serves. The app passes it through to the scale unchanged and sets none of it.
 */
public class QNIndicateConfig implements java.io.Serializable {
}
