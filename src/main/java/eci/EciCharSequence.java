package eci;

/** Text to encode in which some positions stand for an ECI (character set switch) instead of a character. */
public interface EciCharSequence extends CharSequence {
    boolean isEci(int index);

    int getEciValue(int index);
}
