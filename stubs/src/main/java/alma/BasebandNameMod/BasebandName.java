// Stand-in for the correlator software (it can't be had): the basebands a correlator
// configuration names, one shared instance per code.
package alma.BasebandNameMod;

public final class BasebandName
{
  private        int __value;

  public static final int _BB_1 = 0;
  public static final alma.BasebandNameMod.BasebandName BB_1 = new alma.BasebandNameMod.BasebandName(_BB_1);
  public static final int _BB_2 = 1;
  public static final alma.BasebandNameMod.BasebandName BB_2 = new alma.BasebandNameMod.BasebandName(_BB_2);
  public static final int _BB_3 = 2;
  public static final alma.BasebandNameMod.BasebandName BB_3 = new alma.BasebandNameMod.BasebandName(_BB_3);
  public static final int _BB_4 = 3;
  public static final alma.BasebandNameMod.BasebandName BB_4 = new alma.BasebandNameMod.BasebandName(_BB_4);

  public int value ()
  {
    return __value;
  }

  public String toString ()
  {
    return "BB_" + (__value + 1);
  }

  protected BasebandName (int value)
  {
    __value = value;
  }
}
