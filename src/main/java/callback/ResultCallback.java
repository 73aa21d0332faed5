package callback;

/**
 * Maps one value to the result it stands for; merged callbacks use it to hand a value on in
 * another form.
 */
public interface ResultCallback {
    Object apply(Object value);
}
