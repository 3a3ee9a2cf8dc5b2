/*
 * PlayerState subtype adding no methods; StoppedState and WorkingState implement it.
 */
package app.videoview;

public interface PlayerState2 extends PlayerState {

}
