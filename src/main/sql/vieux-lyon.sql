-- Offline map of the Old Lyon walk (src/main/assets/data/tours/vieux-lyon.mbtiles is built from
-- this file by the Maven build): one solid-colour 1x1 PNG tile per zoom level over the traboule,
-- rows counted from the south as MBTiles does. Read by android/map/overlay/MbtilesMapView and
-- osmdroid's MBTilesFileArchive.
CREATE TABLE metadata (name TEXT, value TEXT);
CREATE TABLE tiles (zoom_level INTEGER, tile_column INTEGER, tile_row INTEGER, tile_data BLOB);
CREATE UNIQUE INDEX tile_index ON tiles (zoom_level, tile_column, tile_row);

INSERT INTO metadata (name, value) VALUES
    ('name', 'Vieux Lyon'), ('format', 'png'), ('minzoom', '13'), ('maxzoom', '16'),
    ('bounds', '4.8150,45.7550,4.8400,45.7700');

INSERT INTO tiles (zoom_level, tile_column, tile_row, tile_data) VALUES
    (13, 4205, 5269, x'89504e470d0a1a0a0000000d4948445200000001000000010802000000907753de0000000c49444154789c637871e70400053c028d4ca096700000000049454e44ae426082'),
    (14, 8411, 10539, x'89504e470d0a1a0a0000000d4948445200000001000000010802000000907753de0000000c49444154789c637871e70400053c028d4ca096700000000049454e44ae426082'),
    (15, 16823, 21079, x'89504e470d0a1a0a0000000d4948445200000001000000010802000000907753de0000000c49444154789c637871e70400053c028d4ca096700000000049454e44ae426082'),
    (16, 33646, 42159, x'89504e470d0a1a0a0000000d4948445200000001000000010802000000907753de0000000c49444154789c637871e70400053c028d4ca096700000000049454e44ae426082');
