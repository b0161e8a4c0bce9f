package com.landeno.jx2048;

public final class Manifest {
  /**
   * Compile-time constants get inlined, so callers must recompile after edits.
   */
  public final static class permission {
    /**
     * Permission name for the sdk.
     */
    public static final String TT_PANGOLIN = "com.gzsd.mhttt.mi.openadsdk.permission.TT_PANGOLIN";
  }
}
