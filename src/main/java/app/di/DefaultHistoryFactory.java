package app.di;

import app.history.HistoryRepository;
import kotlin.jvm.functions.Function2;

import sd.j_2;

public final class DefaultHistoryFactory extends j_2 implements Function2<wj.a_2, tj.a_2, HistoryRepository> {
    public static final DefaultHistoryFactory INSTANCE = new DefaultHistoryFactory();

    public DefaultHistoryFactory() {
        super(2);
    }

    @Override
    public HistoryRepository invoke(wj.a_2 s, tj.a_2 p) {
        // Builds a HistoryRepository from fixed arguments only; s and p are not read.
        return new HistoryRepository(null, 1);
    }
}
