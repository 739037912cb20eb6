package app.api;

public interface Converter<I, O> {
    O convert(I input);
}
