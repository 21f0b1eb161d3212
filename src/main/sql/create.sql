CREATE TABLE section (_id INTEGER PRIMARY KEY, s_title_ua TEXT, s_text_ua TEXT);;
CREATE TABLE article (_id INTEGER PRIMARY KEY, id2 INTEGER, id_section INTEGER, a_text_ua TEXT, bookmark INTEGER DEFAULT 0);;
INSERT INTO section VALUES (1, 'Преамбула', ' ');;
INSERT INTO section VALUES (2, 'Розділ I', 'Загальні засади');;
INSERT INTO section VALUES (3, 'Розділ II', 'Права, свободи та обов''язки людини і громадянина');;
INSERT INTO section VALUES (4, 'Розділ XIV', 'Прикінцеві положення');;
INSERT INTO section VALUES (5, 'Розділ XV', 'Перехідні положення');;
INSERT INTO article VALUES (163, 0, 1, 'Зразок вступу: тут сказано, заради чого народ ухвалює свій Основний Закон.', 0);;
INSERT INTO article VALUES (1, 1, 2, 'Зразок статті: Україна є незалежною державою, у якій панує право.', 0);;
INSERT INTO article VALUES (2, 2, 2, 'Зразок статті: територія держави єдина.
Її кордони ніхто не може порушити.', 0);;
INSERT INTO article VALUES (3, 3, 2, 'Зразок статті: найвища цінність для держави - людина, її життя і здоров''я.', 0);;
INSERT INTO article VALUES (4, 4, 3, 'Зразок статті: кожен має право на повагу до своєї гідності.', 0);;
INSERT INTO article VALUES (5, 5, 3, 'Зразок статті: Народ обирає своїх представників на вільних виборах.', 0);;
INSERT INTO article VALUES (160, 160, 4, 'Зразок статті: Основний Закон діє від дня, коли його ухвалено.', 0);;
INSERT INTO article VALUES (162, 0, 5, 'Зразок перехідних положень: закони, що діяли раніше, чинні там, де не суперечать Основному Закону.', 0);;
