/*
 * Empty public class with no fields or methods.
 */
package app.ads.model2;

public class RewardStub {

}
