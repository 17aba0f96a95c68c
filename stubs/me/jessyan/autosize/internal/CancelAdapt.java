// Stand-in for AndroidAutoSize (me.jessyan:autosize), which no registry serves: marks an activity that opts out of adaptation.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
