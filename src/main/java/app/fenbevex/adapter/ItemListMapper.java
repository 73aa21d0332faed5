/*
 * Turns an album into a new Album with the same month. Its items are the old ones mapped through
 * SampleModeMapper(1) into a freshly collected list.
 */
package app.fenbevex.adapter;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import battery.SampleModeMapper;
import app.completed.model.Album;

public final class ItemListMapper implements Function {
    @Override
    public final Object apply(Object obj) {
        Album album = (Album) obj;
        List list = (List) album.items.stream().map(new SampleModeMapper(1)).collect(Collectors.toList());
        return new Album(list, album.month);
    }
}
