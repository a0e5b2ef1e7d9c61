package net.pelsator.lib.db;

/** Application-specific resources. */
public final class R {
  private R() {}

  public static final class string {
    private string() {}

    public static final int db_module_name = 0x7f1102cf;
  }
}
