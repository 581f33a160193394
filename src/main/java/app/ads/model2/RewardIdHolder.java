/*
 * Mutable holder for one int value, read and written through accessors or directly.
 */
package app.ads.model2;

public class RewardIdHolder {
  public int value;

  public RewardIdHolder(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  public void setValue(int value) {
    this.value = value;
  }
}
