// Stand-in for the ConvenientBanner library: makes a page holder.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator {
    Holder createHolder();
}
