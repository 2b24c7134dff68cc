// Stand-in for the correlator software (it can't be had): the data products of a baseband,
// one shared instance per code.
package alma.CorrelationModeMod;

public final class CorrelationMode
{
  private        int __value;

  public static final int _CROSS_AND_AUTO = 0;
  public static final alma.CorrelationModeMod.CorrelationMode CROSS_AND_AUTO = new alma.CorrelationModeMod.CorrelationMode(_CROSS_AND_AUTO);
  public static final int _AUTO_ONLY = 1;
  public static final alma.CorrelationModeMod.CorrelationMode AUTO_ONLY = new alma.CorrelationModeMod.CorrelationMode(_AUTO_ONLY);

  public int value ()
  {
    return __value;
  }

  protected CorrelationMode (int value)
  {
    __value = value;
  }
}
