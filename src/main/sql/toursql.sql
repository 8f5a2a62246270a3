-- Bundled tour database (src/main/assets/data/toursql.sqlite is built from this file by the Maven
-- build). The app opens it read-only; every table and view below is read by a query in
-- android/manager/tourdata/repository/SqlTourDataRepository, manager/tourdata/g/DatabaseCheck or
-- app/providers/LanguageQuery. Lists are comma-separated text. Asset paths are relative to the
-- content server's base URL; the files are in src/main/assets/data/tours.

-- Nodes: tours (WzNodeScenario), points of interest (WzNode), persons and texts (WzNodeInventory).
CREATE TABLE NODE (pid TEXT PRIMARY KEY, type TEXT NOT NULL, parent_pid TEXT);
-- Descriptive record of a node; a NULL language means every language.
CREATE TABLE DUBLIN_CORE (pid TEXT NOT NULL, language TEXT, title TEXT, subject TEXT, description TEXT,
    tags TEXT, aspects TEXT, duration_text TEXT, duration_unit TEXT);
CREATE TABLE TOUR_POI (tour_pid TEXT NOT NULL, poi_pid TEXT NOT NULL, position INTEGER NOT NULL);
-- Codes typed on the keypad of the POI search.
CREATE TABLE IDENTIFIER (pid TEXT NOT NULL, identifier TEXT NOT NULL);
-- In-app product of a tour; NULL google means free.
CREATE TABLE IN_APP (pid TEXT NOT NULL, google TEXT);
CREATE TABLE ARTWORK (pid TEXT PRIMARY KEY, title TEXT, type TEXT, date_creation TEXT, domain TEXT, subdomain TEXT,
    dimensions TEXT, inventory_reference TEXT, acquisition TEXT, bibliography TEXT, graphic_description TEXT,
    historic_description TEXT, society_description TEXT, usage_description TEXT);
CREATE TABLE PERSON (pid TEXT PRIMARY KEY, familyname TEXT, givenname TEXT, nationality TEXT, gender TEXT, function TEXT,
    dateOfBirth TEXT, placeOfBirth TEXT, dateOfDeath TEXT, placeOfDeath TEXT, biography TEXT);
CREATE TABLE TEXT (pid TEXT PRIMARY KEY, title TEXT, pitch TEXT, date TEXT, genre TEXT, collection TEXT, description TEXT,
    theme TEXT, isbn TEXT, website TEXT);
-- One row per file of an asset; transformation is original, default, mp3, mp4, hls or mbtiles. uri,
-- when http(s), is fetched instead of path.
CREATE TABLE ASSET (pid TEXT NOT NULL, language TEXT, title TEXT, subject TEXT, description TEXT, mimeType TEXT,
    md5 TEXT NOT NULL, path TEXT NOT NULL, size INTEGER NOT NULL, transformation TEXT NOT NULL, uri TEXT);
-- Assets attached to a node; usage is image/N, image-ref/N, video/N, audio/N, html/N, mapinfos/N or icon/list-normal.
CREATE TABLE RELATED_ASSET (related_pid TEXT NOT NULL, asset_pid TEXT NOT NULL, usage TEXT NOT NULL);
-- Relations between nodes (authoredBy, authorOf, isRelatedTo, hasChild, isExtractOf).
CREATE TABLE RELATION (parent_pid TEXT NOT NULL, language TEXT, node_pid TEXT NOT NULL, name TEXT NOT NULL,
    is_subject INTEGER NOT NULL, aspects TEXT);
-- Positions; map gmap is the online map, any other name an offline MBTiles map: the ASSET of that pid
-- (md5 and size of the file sqlite3 3.40 builds from src/main/sql/<pid>.sql).
CREATE TABLE GEODATA (pid TEXT NOT NULL, map TEXT NOT NULL, isMain INTEGER NOT NULL, latitude REAL NOT NULL,
    longitude REAL NOT NULL, radius REAL NOT NULL);

CREATE VIEW VIEW_TOUR_ID AS
    SELECT n.pid AS node_pid, dc.language AS language FROM NODE n JOIN DUBLIN_CORE dc USING (pid)
    WHERE n.type = 'WzNodeScenario';
CREATE VIEW VIEW_TOUR AS
    SELECT n.pid, dc.title, dc.subject, dc.description, dc.tags, dc.aspects FROM NODE n JOIN DUBLIN_CORE dc USING (pid)
    WHERE n.type = 'WzNodeScenario';
CREATE VIEW VIEW_POI AS
    SELECT n.pid, n.parent_pid IS NOT NULL AS hasParent, dc.title, dc.subject, dc.description, dc.tags, dc.aspects
    FROM NODE n JOIN DUBLIN_CORE dc USING (pid) WHERE n.type = 'WzNode';
CREATE VIEW VIEW_TOUR_POI AS
    SELECT tp.tour_pid, dc.language, n.pid, n.parent_pid IS NOT NULL AS hasParent, dc.title, dc.subject,
        dc.description, dc.tags, dc.aspects
    FROM TOUR_POI tp JOIN NODE n ON n.pid = tp.poi_pid JOIN DUBLIN_CORE dc ON dc.pid = n.pid
    ORDER BY tp.tour_pid, tp.position;
CREATE VIEW VIEW_TRANSFORMED_ASSET AS
    SELECT pid, NULL AS usage, language, title, subject, description, mimeType, md5, path, size, transformation, uri
    FROM ASSET;
CREATE VIEW VIEW_RELATED_TRANSFORMED_ASSET AS
    SELECT r.related_pid, r.usage, a.language, a.pid, a.title, a.subject, a.description, a.mimeType, a.md5, a.path,
        a.size, a.transformation, a.uri
    FROM RELATED_ASSET r JOIN ASSET a ON a.pid = r.asset_pid ORDER BY r.related_pid, r.usage;
CREATE VIEW VIEW_RELATIONS AS
    SELECT r.parent_pid AS PARENT_PID, r.language AS LANGUAGE, r.node_pid, r.name, n.type, r.is_subject, r.aspects
    FROM RELATION r JOIN NODE n ON n.pid = r.node_pid;
CREATE VIEW VIEW_GEODATA AS
    SELECT pid, map, isMain, latitude, longitude, radius FROM GEODATA WHERE map = 'gmap';
CREATE VIEW VIEW_TRANSFORMED_GEODATA AS
    SELECT pid, map, isMain, latitude, longitude, radius FROM GEODATA WHERE map <> 'gmap';

-- Sample: the Old Lyon walk in French and English, and a museum visit in French.
INSERT INTO NODE (pid, type, parent_pid) VALUES
    ('tour-lyon-fr', 'WzNodeScenario', NULL),
    ('tour-lyon-en', 'WzNodeScenario', NULL),
    ('tour-musee-fr', 'WzNodeScenario', NULL),
    ('poi-fourviere-fr', 'WzNode', NULL),
    ('poi-cathedrale-fr', 'WzNode', NULL),
    ('poi-traboule-fr', 'WzNode', NULL),
    ('poi-fourviere-en', 'WzNode', NULL),
    ('poi-cathedrale-en', 'WzNode', NULL),
    ('poi-traboule-en', 'WzNode', NULL),
    ('poi-tableau-fr', 'WzNode', NULL),
    ('poi-sculpture-fr', 'WzNode', 'poi-tableau-fr'),
    ('person-peintre', 'WzNodeInventory', NULL),
    ('text-catalogue', 'WzNodeInventory', NULL);

INSERT INTO DUBLIN_CORE (pid, language, title, subject, description, tags, aspects, duration_text, duration_unit) VALUES
    ('tour-lyon-fr', 'fr_FR', 'Le Vieux Lyon', 'Balade entre colline et Saône',
        'Une promenade à pied de la colline de Fourvière aux traboules du quartier Saint-Jean.',
        'balade,patrimoine', 'plein-air', '45', 'min'),
    ('tour-lyon-en', 'en_GB', 'Old Lyon', 'A walk between the hill and the Saône',
        'A walk from Fourvière hill down to the passageways of the Saint-Jean quarter.',
        'walk,heritage', 'outdoor', '45', 'min'),
    ('tour-musee-fr', 'fr_FR', 'Au musée', 'Deux œuvres commentées',
        'Une courte visite de deux œuvres de la collection permanente.', 'musee,art', 'interieur', '20', 'min'),
    ('poi-fourviere-fr', 'fr_FR', 'La basilique de Fourvière', 'Le belvédère de la ville',
        'Depuis l''esplanade, la vue s''étend sur la presqu''île et, par temps clair, jusqu''aux Alpes.',
        'panorama,architecture', 'vue,all', NULL, NULL),
    ('poi-cathedrale-fr', 'fr_FR', 'La cathédrale Saint-Jean', 'Gothique au bord de la Saône',
        'Sa façade et son horloge astronomique marquent l''entrée du vieux quartier.', 'architecture', 'horloge,all', NULL, NULL),
    ('poi-traboule-fr', 'fr_FR', 'Une traboule', 'Passage d''une rue à l''autre',
        'Ces couloirs traversent les immeubles et relient deux rues parallèles.', 'secret,architecture', 'passage,all', NULL, NULL),
    ('poi-fourviere-en', 'en_GB', 'Fourvière basilica', 'The city''s viewpoint',
        'From the esplanade the view reaches across the peninsula and, on clear days, to the Alps.',
        'panorama,architecture', 'view,all', NULL, NULL),
    ('poi-cathedrale-en', 'en_GB', 'Saint-Jean cathedral', 'Gothic on the banks of the Saône',
        'Its façade and astronomical clock mark the way into the old quarter.', 'architecture', 'clock,all', NULL, NULL),
    ('poi-traboule-en', 'en_GB', 'A traboule', 'From one street to the next',
        'These corridors run through the buildings and link two parallel streets.', 'secret,architecture', 'passage,all', NULL, NULL),
    ('poi-tableau-fr', 'fr_FR', 'Le bois sacré', 'Huile sur toile',
        'Une grande composition aux tons pâles, peinte pour un escalier d''honneur.', 'peinture', 'salle-1,artwork,all', NULL, NULL),
    ('poi-sculpture-fr', 'fr_FR', 'Étude pour le bois sacré', 'Plâtre',
        'Une étude en plâtre pour l''une des figures du tableau.', 'sculpture', 'salle-1,artwork,all', NULL, NULL),
    ('person-peintre', NULL, 'Le peintre', NULL, NULL, NULL, NULL, NULL, NULL),
    ('text-catalogue', 'fr_FR', 'Catalogue', NULL, NULL, NULL, NULL, NULL, NULL);

INSERT INTO TOUR_POI (tour_pid, poi_pid, position) VALUES
    ('tour-lyon-fr', 'poi-fourviere-fr', 1), ('tour-lyon-fr', 'poi-cathedrale-fr', 2), ('tour-lyon-fr', 'poi-traboule-fr', 3),
    ('tour-lyon-en', 'poi-fourviere-en', 1), ('tour-lyon-en', 'poi-cathedrale-en', 2), ('tour-lyon-en', 'poi-traboule-en', 3),
    ('tour-musee-fr', 'poi-tableau-fr', 1), ('tour-musee-fr', 'poi-sculpture-fr', 2);

INSERT INTO IDENTIFIER (pid, identifier) VALUES
    ('poi-fourviere-fr', '101'), ('poi-fourviere-en', '101'),
    ('poi-cathedrale-fr', '102'), ('poi-cathedrale-en', '102'),
    ('poi-traboule-fr', '103'), ('poi-traboule-en', '103'),
    ('poi-tableau-fr', '201'), ('poi-sculpture-fr', '202');

INSERT INTO IN_APP (pid, google) VALUES ('tour-lyon-fr', NULL), ('tour-lyon-en', NULL), ('tour-musee-fr', 'tour_musee');

INSERT INTO ARTWORK VALUES
    ('poi-tableau-fr', 'Le bois sacré', 'Peinture', '1884', 'Beaux-arts', 'Peinture murale', '93 x 231 cm', 'INV-1884-1',
        'Achat, 1885', 'Catalogue des peintures, 1990', 'Figures drapées dans un paysage de bois et d''eau.',
        'Réduction d''un décor d''escalier.', 'Commande publique.', 'Exposé en salle 1.'),
    ('poi-sculpture-fr', 'Étude pour le bois sacré', 'Sculpture', '1883', 'Beaux-arts', 'Plâtre', '45 x 20 x 18 cm',
        'INV-1883-4', 'Don, 1920', NULL, 'Figure debout drapée.', NULL, NULL, 'Exposé en salle 1.');

INSERT INTO PERSON VALUES
    ('person-peintre', 'Martin', 'Claude', 'française', 'homme', 'peintre', '1824', 'Lyon', '1898', 'Paris',
        'Peintre de grands décors muraux, formé à Lyon.');

INSERT INTO TEXT VALUES
    ('text-catalogue', 'Catalogue des peintures', 'Les œuvres de la collection', '1990', 'catalogue', 'Collections',
        'Notices des peintures exposées.', 'art', '978-0-00-000000-2', NULL);

INSERT INTO ASSET (pid, language, title, subject, description, mimeType, md5, path, size, transformation, uri) VALUES
    ('img-lyon', 'fr_FR', 'Lyon', 'Vue générale', 'Les toits du Vieux Lyon au bord de la Saône', 'image/png', 'c30b9c65ca7d8e9ecdb35619908e6504', 'tours/lyon.png', 2452, 'original', NULL),
    ('img-fourviere', 'fr_FR', 'Fourvière', NULL, 'La basilique vue de l''esplanade', 'image/png', '2a09cf19c5ae4cb0fd539968052fc88e', 'tours/fourviere.png', 380, 'original', NULL),
    ('img-cathedrale', 'fr_FR', 'Saint-Jean', NULL, 'La façade et sa rosace', 'image/png', 'ccbe7183492ba93253acee8c820034ea', 'tours/cathedrale.png', 379, 'original', NULL),
    ('img-traboule', 'fr_FR', 'Traboule', NULL, 'La cour d''une traboule', 'image/png', '95db054b05d0f492b319faca30060d11', 'tours/traboule.png', 380, 'original', NULL),
    ('img-tableau', 'fr_FR', 'Le bois sacré', NULL, 'Le tableau en salle 1', 'image/png', '14bb1472627b8db59e6138ee15d68266', 'tours/tableau.png', 381, 'original', NULL),
    ('img-sculpture', 'fr_FR', 'Étude', NULL, 'L''étude en plâtre, de face', 'image/png', '7630349062bb142e04e70dd94b425f53', 'tours/sculpture.png', 381, 'original', NULL),
    ('img-lyon-en', 'en_GB', 'Lyon', 'General view', 'The roofs of Old Lyon by the Saône', 'image/png', 'c30b9c65ca7d8e9ecdb35619908e6504', 'tours/lyon.png', 2452, 'original', NULL),
    ('img-fourviere-en', 'en_GB', 'Fourvière', NULL, 'The basilica seen from the esplanade', 'image/png', '2a09cf19c5ae4cb0fd539968052fc88e', 'tours/fourviere.png', 380, 'original', NULL),
    ('img-cathedrale-en', 'en_GB', 'Saint-Jean', NULL, 'The façade and its rose window', 'image/png', 'ccbe7183492ba93253acee8c820034ea', 'tours/cathedrale.png', 379, 'original', NULL),
    ('img-traboule-en', 'en_GB', 'Traboule', NULL, 'The courtyard of a traboule', 'image/png', '95db054b05d0f492b319faca30060d11', 'tours/traboule.png', 380, 'original', NULL),
    ('icon-tour', NULL, NULL, NULL, NULL, 'image/png', 'eb8164ea9de84995ed16ef1155afe91a', 'tours/icon.png', 380, 'original', NULL),
    ('icon-fourviere', NULL, NULL, NULL, NULL, 'image/png', '2955ff393bc80e9080c252216e8c398d', 'tours/icon-fourviere.png', 284, 'original', NULL),
    ('icon-cathedrale', NULL, NULL, NULL, NULL, 'image/png', '840b39d370c28fc18398ede3d24fe401', 'tours/icon-cathedrale.png', 284, 'original', NULL),
    ('icon-traboule', NULL, NULL, NULL, NULL, 'image/png', '6ea83ed8e1595feb0ce576befa50cae9', 'tours/icon-traboule.png', 282, 'original', NULL),
    ('icon-tableau', NULL, NULL, NULL, NULL, 'image/png', 'f51143431dde2fdf87997fbc801b77b0', 'tours/icon-tableau.png', 284, 'original', NULL),
    ('icon-sculpture', NULL, NULL, NULL, NULL, 'image/png', 'fd73593abc910ec2ed6fe88deb9914b2', 'tours/icon-sculpture.png', 285, 'original', NULL),
    ('audio-fourviere-fr', 'fr_FR', 'Commentaire', 'Fourvière', NULL, 'audio/mpeg', '310922122ad0174bb5cb1bc4a32c262a', 'tours/fourviere-fr.mp3', 4511, 'original', NULL),
    ('audio-fourviere-en', 'en_GB', 'Commentary', 'Fourvière', NULL, 'audio/mpeg', '0260b66c323b70944d0e5b0a9046df1c', 'tours/fourviere-en.mp3', 4511, 'original', NULL),
    ('video-lyon', NULL, 'Lyon', 'Vidéo', NULL, 'video/mp4', '96272e1431e14dfbd0bc81cf64a66327', 'tours/lyon.mp4', 7685, 'original', NULL),
    ('vieux-lyon', NULL, 'Plan du Vieux Lyon', NULL, NULL, 'application/x-sqlite3', '3c0c07462c2a85bc259c51d79f376a4f', 'tours/vieux-lyon.mbtiles', 16384, 'original', NULL),
    ('html-traboule', 'fr_FR', 'Les traboules', NULL, NULL, 'text/html', 'acf8304fa5c520e8467c008a26c3d2fa', 'tours/traboule.html', 567, 'original', NULL);

INSERT INTO RELATED_ASSET (related_pid, asset_pid, usage) VALUES
    ('tour-lyon-fr', 'img-lyon', 'image/1'), ('tour-lyon-fr', 'img-lyon', 'image-ref/1'), ('tour-lyon-fr', 'video-lyon', 'video/1'),
    ('tour-lyon-fr', 'icon-tour', 'icon/list-normal'), ('tour-lyon-fr', 'audio-fourviere-fr', 'audio/1'),
    ('tour-lyon-en', 'img-lyon-en', 'image/1'), ('tour-lyon-en', 'img-lyon-en', 'image-ref/1'), ('tour-lyon-en', 'video-lyon', 'video/1'),
    ('tour-lyon-en', 'icon-tour', 'icon/list-normal'), ('tour-lyon-en', 'audio-fourviere-en', 'audio/1'),
    ('tour-musee-fr', 'img-tableau', 'image/1'), ('tour-musee-fr', 'img-tableau', 'image-ref/1'),
    ('tour-musee-fr', 'icon-tour', 'icon/list-normal'),
    ('poi-fourviere-fr', 'img-fourviere', 'image/1'), ('poi-fourviere-fr', 'audio-fourviere-fr', 'audio/1'),
    ('poi-fourviere-fr', 'video-lyon', 'video/1'),
    ('poi-fourviere-en', 'img-fourviere-en', 'image/1'), ('poi-fourviere-en', 'audio-fourviere-en', 'audio/1'),
    ('poi-cathedrale-fr', 'img-cathedrale', 'image/1'), ('poi-cathedrale-en', 'img-cathedrale-en', 'image/1'),
    ('poi-traboule-fr', 'img-traboule', 'image/1'), ('poi-traboule-fr', 'html-traboule', 'html/1'), ('poi-traboule-en', 'img-traboule-en', 'image/1'),
    ('poi-tableau-fr', 'img-tableau', 'image/1'), ('poi-sculpture-fr', 'img-sculpture', 'image/1'),
    ('poi-fourviere-fr', 'icon-fourviere', 'icon/list-normal'), ('poi-fourviere-en', 'icon-fourviere', 'icon/list-normal'),
    ('poi-cathedrale-fr', 'icon-cathedrale', 'icon/list-normal'), ('poi-cathedrale-en', 'icon-cathedrale', 'icon/list-normal'),
    ('poi-traboule-fr', 'icon-traboule', 'icon/list-normal'), ('poi-traboule-en', 'icon-traboule', 'icon/list-normal'),
    ('poi-tableau-fr', 'icon-tableau', 'icon/list-normal'), ('poi-sculpture-fr', 'icon-sculpture', 'icon/list-normal');

INSERT INTO RELATION (parent_pid, language, node_pid, name, is_subject, aspects) VALUES
    ('poi-tableau-fr', NULL, 'person-peintre', 'authoredBy', 0, NULL),
    ('poi-sculpture-fr', NULL, 'person-peintre', 'authoredBy', 0, NULL),
    ('poi-sculpture-fr', 'fr_FR', 'poi-tableau-fr', 'isExtractOf', 1, 'étude'),
    ('poi-tableau-fr', 'fr_FR', 'poi-sculpture-fr', 'hasChild', 1, NULL),
    ('poi-tableau-fr', 'fr_FR', 'text-catalogue', 'isRelatedTo', 1, 'bibliographie'),
    ('poi-fourviere-fr', 'fr_FR', 'poi-cathedrale-fr', 'isRelatedTo', 1, 'à voir aussi'),
    ('poi-fourviere-en', 'en_GB', 'poi-cathedrale-en', 'isRelatedTo', 1, 'see also'),
    ('person-peintre', NULL, 'poi-tableau-fr', 'authorOf', 1, NULL);

INSERT INTO GEODATA (pid, map, isMain, latitude, longitude, radius) VALUES
    ('poi-fourviere-fr', 'gmap', 1, 45.7623, 4.8227, 30), ('poi-fourviere-en', 'gmap', 1, 45.7623, 4.8227, 30),
    ('poi-fourviere-fr', 'vieux-lyon', 0, 45.7623, 4.8227, 30),
    ('poi-cathedrale-fr', 'gmap', 1, 45.7606, 4.8272, 25), ('poi-cathedrale-en', 'gmap', 1, 45.7606, 4.8272, 25),
    ('poi-traboule-fr', 'vieux-lyon', 1, 45.7637, 4.8275, 20), ('poi-traboule-en', 'gmap', 1, 45.7637, 4.8275, 20),
    ('poi-tableau-fr', 'gmap', 1, 45.7670, 4.8335, 15), ('poi-sculpture-fr', 'gmap', 1, 45.7670, 4.8336, 0);
